// Shared by the SDK's pages: the config from the H5API bridge, the SDK server's login, and the
// full keyboard (the page's inputs are edited in EditTextActivity, which calls editContent back).
var sdk = {
  config: JSON.parse(H5API.sendConfigToH5()),

  post: function (path, params, done) {
    var body = Object.keys(params).map(function (k) {
      return encodeURIComponent(k) + '=' + encodeURIComponent(params[k]);
    }).join('&');
    fetch(sdk.config.url + path, {
      method: 'POST',
      headers: {'Content-Type': 'application/x-www-form-urlencoded'},
      body: body
    }).then(function (r) { return r.json(); }).then(done).catch(function (e) {
      H5API.loadingHandler(0);
      H5API.toastApi(String(e));
    });
  },

  // Logs in at the server, saves the account and hands it to the SDK.
  login: function (path, params, type) {
    H5API.loadingHandler(1);
    sdk.post(path, params, function (res) {
      H5API.loadingHandler(0);
      if (res.errorCode !== 0) {
        H5API.toastApi(res.msg);
        return;
      }
      H5API.localStorageAccount(JSON.stringify({username: res.data.userName, password: params.password || '',
        type: type, sessionId: res.data.sessionId, uid: res.data.uid}));
      H5API.loginSuccess(JSON.stringify(res.data));
    });
  },

  accountLogin: function () {
    sdk.login('/login', {username: document.getElementById('username').value,
      password: document.getElementById('password').value}, 'normal');
  },

  guestLogin: function () {
    sdk.login('/guest', {deviceId: sdk.config.deviceId}, 'guest');
  }
};

var editing = null;

function edit(input) {
  editing = input;
  H5API.fullKeyBoard(JSON.stringify({type: 'text', placeholder: input.placeholder, val: input.value,
    visibility: input.type !== 'password', maxLength: 32}));
}

function editContent(text) {
  if (editing) {
    editing.value = text;
  }
}

function thirdLoginResult(token, nickname) {
  sdk.login('/login', {username: nickname + '_' + token, password: token}, 'third');
}
