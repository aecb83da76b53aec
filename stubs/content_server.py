#!/usr/bin/env python3
"""Stand-in for the app's content servers api.ejm.com.cn, api.shop.example,
appapi.jmw.com.cn (http :80), mip.hqjm.cn (https :443) and the image hosts
attachment2.jmw.com.cn / img.ejm.com.cn, which cannot be reached here.
Map them to 127.0.0.1 (stubs/hosts) and run: python3 stubs/content_server.py
Every reply is computed from the request parameters and content.json."""
import hashlib, json, os, ssl, struct, threading, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer as S
from urllib.parse import parse_qs, urlsplit

D = os.path.dirname(os.path.abspath(__file__))
C = json.load(open(os.path.join(D, 'content.json'), encoding='utf-8'))
IDX = {}


def gen(s):  # list spec -> [(id, title, img)]; ids come from the spec
    v = s['v'].split() if isinstance(s['v'], str) else range(1, s['v'] + 1)
    ids = s['id'] if isinstance(s['id'], list) else range(s['id'], s['id'] + len(v))
    out = []
    for k, (i, w) in enumerate(zip(ids, v)):
        t = s['t'].format(w)
        IDX[str(i)] = {'title': t, 'content': '<p>%s</p><p>%s</p>' % (t, s.get('x', C['x'])),
                       'tel': s.get('tel', C['tel'])}
        out.append((str(i), t, None if s.get('nul') and k % 2 == 0 else C['img'][i % 2] + '%d.jpg' % i))
    return out


L = {n: gen(s) for n, s in C['L'].items()}
N = {n: gen(s) for n, s in C['N'].items()}
K = [(c,) + e for c, s in C['K'].items() for e in gen(s)]


def png(path):  # 16x16 PNG of one colour derived from the path
    c = hashlib.md5(path.encode()).digest()[:3]
    ch = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    return (b'\x89PNG\r\n\x1a\n' + ch(b'IHDR', struct.pack('>IIBBBBB', 16, 16, 8, 2, 0, 0, 0))
            + ch(b'IDAT', zlib.compress((b'\0' + c * 16) * 16)) + ch(b'IEND', b''))


class H(BaseHTTPRequestHandler):
    def log_message(self, *a):
        pass

    def handle(self):  # stay quiet on failed TLS handshakes / dropped clients
        try:
            super().handle()
        except OSError:
            pass

    def send(self, code, body, typ='application/json; charset=utf-8'):
        self.send_response(code)
        self.send_header('Content-Type', typ)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        u = urlsplit(self.path)
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8', 'replace')
        q = {k: v[0] for k, v in parse_qs(u.query + '&' + body, keep_blank_values=True).items()}
        p = q.get('page') or q.get('p') or '1'
        pg = lambda l: l[int(p) * 10 - 10:int(p) * 10] if p.isdigit() and int(p) > 0 else []
        js = lambda d: self.send(200, json.dumps(d, ensure_ascii=False).encode())
        f = u.path.rsplit('/', 1)[-1]
        lists = {'banner.php': {'1': 'banner', '3': 'rec'}.get(q.get('source_type')),
                 'first_exhibition_adv.php': 'expo', 'first_brand_list.php': 'brand', 'findList.php': 'find',
                 'monthlyChoiceList.php': 'm%s' % q.get('source_type'), 'getArticleList.php': q.get('catid')}
        if f.lower().endswith(('.png', '.jpg', '.jpeg', '.gif')):
            self.send(200, png(u.path), 'image/png')
        elif f in lists:
            js({'data': [{'jump_id': i, 'title': t, 'img': m} for i, t, m in pg(L.get(lists[f], []))]})
        elif f in ('getArticleById.php', 'getDataById.php'):
            e = dict(IDX.get(q.get('jump_id' if f[3] == 'A' else 'id'), {'title': '', 'content': '', 'tel': ''}))
            js({'data': e if f[3] == 'A' else {'title': e['title'], 'content': e['content']}})
        elif f.endswith('.html') and f[:-5] in IDX:  # a news article's page
            self.send(200, ('<h3>%(title)s</h3>%(content)s' % IDX[f[:-5]]).encode(), 'text/html; charset=utf-8')
        elif u.path == '/index.php/api/content/newslist':
            js({'result': [{'title': t, 'link': C['link'] % int(i), 'img': m}
                           for i, t, m in pg(N.get(q.get('category'), []))]})
        elif f == 'getDataByKeyword.php':
            w = q.get('keyword', '')
            js({'data': [{'id': i, 'title': t, 'img': m} for c, i, t, m in
                         pg([e for e in K if w == '全部' or w and (w in e[0] or w in e[2])])]})
        else:
            self.send(404, b'not found', 'text/plain')

    do_POST = do_GET


if __name__ == '__main__':
    a, b = S(('127.0.0.1', 80), H), S(('127.0.0.1', 443), H)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(os.path.join(D, 'server.pem'))
    b.socket = ctx.wrap_socket(b.socket, server_side=True, do_handshake_on_connect=False)
    threading.Thread(target=a.serve_forever, daemon=True).start()
    b.serve_forever()
